package com.talvorix.thesocialmovie.activity;

enum PlayerState2 {
	// 空闲
	PLAYER_IDLE,
	//准备中
	PLAYER_PREPARING,
	//准备就绪
	PLAYER_PREPARED;
}

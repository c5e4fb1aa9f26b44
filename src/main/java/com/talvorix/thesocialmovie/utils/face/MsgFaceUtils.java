/*
 * Holds two public arrays, matched by index, that pair a typed face name such as "[e嘿嘿]" with a
 * tagged code of the form "[e]…[/e]". ParseEmojiMsgUtil.getExpressionString walks faceImgNames in
 * index order and swaps each name it finds for the code at the same index. dealExpression then
 * takes the text between the tags and builds the drawable field name "emoji_" plus that text. Both
 * arrays are static and shared; final fixes only the array references, so any caller can still
 * reassign their elements.
 */
package com.talvorix.thesocialmovie.utils.face;

/**
 * 表情编码与表情名称的对照表，两个数组按下标一一对应
 */
public class MsgFaceUtils {

	/**
	 * Each entry is "[e]" + token + "[/e]", and the token must match the suffix of a drawable
	 * field named emoji_<token>, because dealExpression looks it up by reflection. For example,
	 * name index 0 becomes "[e]1f60a[/e]" and resolves to emoji_1f60a. A missing field throws
	 * NoSuchFieldException, which getExpressionString catches; text after that code then gets no
	 * images. Entry i must stand for the same face as faceImgNames[i]. This array needs at least
	 * as many entries as faceImgNames, since the replace loop indexes it by the names' length
	 * outside any try.
	 */
	public static final String[] faceImgCodes = new String[] { "[e]1f60a[/e]", "[e]1f60c[/e]", "[e]1f60f[/e]",
		"[e]1f601[/e]", "[e]1f604[/e]", "[e]1f609[/e]", "[e]1f612[/e]", "[e]1f614[/e]", "[e]1f616[/e]", "[e]1f618[/e]",
		"[e]1f621[/e]", "[e]1f628[/e]", "[e]1f630[/e]", "[e]1f631[/e]", "[e]1f633[/e]", "[e]1f637[/e]", "[e]1f603[/e]",
		"[e]1f61e[/e]", "[e]1f620[/e]", "[e]1f61c[/e]", "[e]1f60d[/e]", "[e]1f613[/e]", "[e]1f61d[/e]", "[e]1f62d[/e]",
		"[e]1f602[/e]", "[e]1f622[/e]", "[e]1f61a[/e]", "[e]1f623[/e]", "[e]1f632[/e]", "[e]1f62a[/e]", "[e]263a[/e]",
		"[e]1f47f[/e]", "[e]1f4aa[/e]", "[e]1f44a[/e]", "[e]1f44d[/e]", "[e]1f44e[/e]", "[e]1f44f[/e]", "[e]1f64f[/e]",
		"[e]1f446[/e]", "[e]1f447[/e]", "[e]261d[/e]", "[e]270c[/e]", "[e]1f448[/e]", "[e]1f449[/e]", "[e]1f44c[/e]",
		"[e]270b[/e]", "[e]270a[/e]", "[e]1f440[/e]", "[e]1f443[/e]", "[e]1f444[/e]", "[e]1f442[/e]", "[e]1f35a[/e]",
		"[e]1f35d[/e]", "[e]1f35c[/e]", "[e]1f35e[/e]", "[e]1f35f[/e]", "[e]1f359[/e]", "[e]1f363[/e]", "[e]1f382[/e]",
		"[e]1f367[/e]", "[e]1f37a[/e]", "[e]1f366[/e]", "[e]1f34e[/e]", "[e]1f34a[/e]", "[e]1f353[/e]", "[e]1f349[/e]",
		"[e]1f354[/e]", "[e]1f37b[/e]", "[e]1f48a[/e]", "[e]1f378[/e]", "[e]1f373[/e]", "[e]2615[/e]", "[e]1f6ac[/e]",
		"[e]1f384[/e]", "[e]1f389[/e]", "[e]1f380[/e]", "[e]1f388[/e]", "[e]1f451[/e]", "[e]1f494[/e]", "[e]1f334[/e]",
		"[e]1f49d[/e]", "[e]1f339[/e]", "[e]1f31f[/e]", "[e]2728[/e]", "[e]1f48d[/e]", "[e]1f462[/e]", "[e]1f3c0[/e]",
		"[e]1f3ca[/e]", "[e]1f4a3[/e]", "[e]1f4a6[/e]", "[e]1f4a8[/e]", "[e]1f4a4[/e]", "[e]1f4a2[/e]", "[e]1f004[/e]",
		"[e]1f469[/e]", "[e]1f468[/e]", "[e]1f467[/e]", "[e]1f466[/e]", "[e]1f437[/e]", "[e]1f435[/e]", "[e]1f419[/e]",
		"[e]1f42e[/e]", "[e]1f414[/e]", "[e]1f438[/e]", "[e]1f424[/e]", "[e]1f428[/e]", "[e]1f41b[/e]", "[e]1f420[/e]",
		"[e]1f436[/e]", "[e]1f42f[/e]", "[e]1f3b5[/e]", "[e]1f3b8[/e]", "[e]1f3be[/e]", "[e]1f484[/e]", "[e]1f40d[/e]",
		"[e]1f42c[/e]", "[e]1f42d[/e]", "[e]1f427[/e]", "[e]1f433[/e]", "[e]1f457[/e]", "[e]1f452[/e]", "[e]1f455[/e]",
		"[e]1f459[/e]", "[e]2614[/e]", "[e]2601[/e]", "[e]2600[/e]", "[e]26a1[/e]", "[e]1f319[/e]", "[e]2b55[/e]",
		"[e]274c[/e]", "[e]1f463[/e]", "[e]1f525[/e]", "[e]1f691[/e]", "[e]1f692[/e]", "[e]1f693[/e]", "[e]00a9[/e]",
		"[e]00ae[/e]", "[e]1f493[/e]", "[e]1f47b[/e]", "[e]1f480[/e]", "[e]303d[/e]", "[e]1f489[/e]", "[e]1f460[/e]",
		"[e]1f3e0[/e]", "[e]1f3e5[/e]", "[e]1f3e6[/e]", "[e]1f3ea[/e]", "[e]1f3e8[/e]", "[e]1f3e7[/e]", "[e]1f4a9[/e]",
		"[e]1f4b0[/e]", "[e]1f6b9[/e]", "[e]1f6ba[/e]", "[e]1f6bd[/e]", "[e]1f6c0[/e]", "[e]1f41a[/e]", "[e]1f45c[/e]",
		"[e]1f45f[/e]", "[e]1f47c[/e]", "[e]1f197[/e]", "[e]1f340[/e]", "[e]1f683[/e]", "[e]1f684[/e]", "[e]1f697[/e]",
		"[e]26ea[/e]", "[e]2122[/e]", "[e]2708[/e]", "[e]1f47e[/e]", "[e]2755[/e]", "[e]1f52b[/e]", "[e]26a0[/e]",
		"[e]1f488[/e]", "[e]1f4bb[/e]", "[e]1f4f1[/e]", "[e]2668[/e]", "[e]1f4f7[/e]", "[e]1f4de[/e]", "[e]1f3c6[/e]",
		"[e]1f3b0[/e]", "[e]1f40e[/e]", "[e]1f6a4[/e]", "[e]1f6b2[/e]", "[e]1f6a7[/e]", "[e]1f3a5[/e]", "[e]1f4e0[/e]",
		"[e]1f6a5[/e]", "[e]1f302[/e]", "[e]1f512[/e]", "[e]26c4[/e]", "[e]26bd[/e]", "[e]1f4eb[/e]", "[e]1f4bf[/e]",
		"[e]1f3a4[/e]", "[e]1f680[/e]", "[e]26f5[/e]", "[e]1f511[/e]", "[e]2663[/e]", "[e]3297[/e]" };

	/**
	 * Each name is "[e" + label + "]", with no "]" inside the label. An inserted code has "]"
	 * right after "[e" and closes with "[/e]", so a name is not expected to match inside a code
	 * that was already placed. That keeps the index-order replace from rewriting earlier results.
	 * Brackets also keep similar labels apart: "[eO]" is not contained in "[eOK]". Order and
	 * length must stay matched to faceImgCodes.
	 */
	public static final String[] faceImgNames = new String[] { "[e嘿嘿]", "[e忧郁]", "[e哼哼]", "[e呲牙]", "[e哈哈]",
			"[e媚眼]", "[e不屑]", "[e悠闲]", "[e抓狂]", "[e飞吻]", "[e愤怒]", "[e吃惊]", "[e心虚]", "[e惊悚]", "[e呆滞]",
			"[e口罩]", "[e笑脸]", "[e苦瓜脸]", "[e气愤]", "[e鬼脸]", "[e色迷迷]", "[e汗]", "[e吐舌头]", "[e大哭]", "[e激动]",
			"[e尴尬]", "[e亲亲]", "[e难受]", "[e刺瞎]", "[e困]", "[e害羞]", "[e恶魔]", "[e给力]", "[e揍你]", "[e牛逼]",
			"[e鄙视]", "[e鼓掌]", "[e拜托]", "[e向上]", "[e向下]", "[e第一]", "[e胜利]", "[e向左]", "[e向右]", "[e好的]",
			"[eGiveMeFive]", "[e石头]", "[e眼睛]", "[e鼻子]", "[e红唇]", "[e耳朵]", "[e米饭]", "[e炒面]", "[e拉面]",
			"[e面包]", "[e薯条]", "[e饭团]", "[e寿司]", "[e蛋糕]", "[e冰沙]", "[e啤酒]", "[e甜筒]", "[e苹果]", "[e橙子]",
			"[e草莓]", "[e西瓜]", "[e汉堡]", "[e干杯]", "[e药]", "[e酒杯]", "[e煎蛋]", "[e咖啡]", "[e吸烟]", "[e圣诞树]",
			"[e庆祝]", "[e蝴蝶结]", "[e气球]", "[e皇冠]", "[e心碎]", "[e椰子树]", "[e礼物]", "[e玫瑰花]", "[e星星]", "[e闪光]",
			"[e钻戒]", "[e靴子]", "[e篮球]", "[e游泳]", "[e炸弹]", "[e雨水]", "[e吹气]", "[e睡觉]", "[e怒]", "[e麻将]",
			"[e阿姨]", "[e叔叔]", "[e女孩]", "[e男孩]", "[e猪头]", "[e猴子]", "[e章鱼]", "[e奶牛]", "[e鸡]", "[e青蛙]",
			"[e小鸟]", "[e考拉]", "[e毛毛虫]", "[e热带鱼]", "[e狗头]", "[e老虎]", "[e音符]", "[e小提琴]", "[e网球]", "[e口红]",
			"[e蛇]", "[e海豚]", "[e老鼠]", "[e企鹅]", "[e鲸鱼]", "[e连衣裙]", "[e女士帽]", "[e衣服]", "[e比基尼]", "[e下雨了]",
			"[e云彩]", "[e太阳]", "[e闪电]", "[e月亮]", "[eO]", "[eX]", "[e脚印]", "[e火]", "[e救护车]", "[e消防车]",
			"[e警车]", "[e版权]", "[e商标]", "[e来电]", "[e鬼]", "[e骷髅]", "[e下降]", "[e打针]", "[e高跟鞋]", "[e房子]",
			"[e医院]", "[e银行]", "[e超市]", "[e酒店]", "[e取款机]", "[e大便]", "[e钱袋]", "[e男厕]", "[e女厕]", "[e马桶]",
			"[e浴缸]", "[e海螺]", "[e皮包]", "[e运动鞋]", "[e天使]", "[eOK]", "[e四叶草]", "[e公交]", "[e高铁]", "[e轿车]",
			"[e教堂]", "[eTM]", "[e飞机]", "[e火星人]", "[e!]", "[e枪]", "[e警告]", "[e发廊]", "[e电脑]", "[e手机]",
			"[e热点]", "[e相机]", "[e座机]", "[e奖杯]", "[e老虎机]", "[e赛马]", "[e赛艇]", "[e自行车]", "[e路障]", "[e摄影机]",
			"[e传真机]", "[e红绿灯]", "[e雨伞]", "[e锁]", "[e雪人]", "[e足球]", "[e邮箱]", "[e光碟]", "[e唱歌]", "[e火箭]",
			"[e帆船]", "[e钥匙]", "[e梅花]", "[e祝福]" };

}

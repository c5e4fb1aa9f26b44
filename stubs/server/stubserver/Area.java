package stubserver;

/**
 * Part of the stand-in for the app's server: one area of paths (account, city ...). An area
 * registers its paths into the router; what it keeps lives in the shared state (users, files),
 * or in its own class reached by state.data(Xxx.class); the area object itself keeps no fields
 * (one instance serves every server started).
 */
interface Area {
	void register(Router router, State state);
}

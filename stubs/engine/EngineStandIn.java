package engine;

/**
 * Stand-in for the native game engine: the Java face of stubs/engine/game.c, built into
 * libgame.so. It only shows what reached the engine.
 */
public class EngineStandIn
{
    /** The calls that reached the engine since the last call, one "Name(arg, ...)" a line; clears them. */
    public static native String calls();
}

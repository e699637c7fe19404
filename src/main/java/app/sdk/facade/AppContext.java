package app.sdk.facade;

/** The marker the facade carries as a component of the game's SDK context; it has no members. */
public interface AppContext {
}

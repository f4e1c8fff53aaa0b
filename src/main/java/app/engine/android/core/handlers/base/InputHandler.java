package app.engine.android.core.handlers.base;

/**
 * Input goes straight from MainActivity to the engine; this handler holds nothing.
 */
public class InputHandler {
}

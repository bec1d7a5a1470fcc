package app.effect2;

/** A command that asks the screen to play its effect again; it carries nothing. */
public final class EffectEvent {
    public static final EffectEvent INSTANCE = new EffectEvent();

    private EffectEvent() {
    }
}

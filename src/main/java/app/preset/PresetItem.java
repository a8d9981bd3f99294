package app.preset;

/**
 * A plain item.
 */
public class PresetItem {
}

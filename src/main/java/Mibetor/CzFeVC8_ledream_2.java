package Mibetor;

/**
 * A schema field's option, spelled as in the schema.
 */
public enum CzFeVC8_ledream_2 {
    required,
    optional,
    repeated
}

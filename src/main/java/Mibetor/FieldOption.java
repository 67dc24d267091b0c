package Mibetor;

/**
 * A schema field's option, spelled as in the schema.
 */
public enum FieldOption {
    /**
     * The lowercase names let valueOf match the schema's spelling directly.
     */
    required,
    optional,
    repeated
}

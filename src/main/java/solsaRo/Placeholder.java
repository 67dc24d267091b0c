/*
 * Empty public class with no fields or methods.
 */
package solsaRo;

public class Placeholder {
}

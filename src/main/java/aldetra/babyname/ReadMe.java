/*
 * Declares an empty public class with no fields or methods.
 */
package aldetra.babyname;

public class ReadMe {
}

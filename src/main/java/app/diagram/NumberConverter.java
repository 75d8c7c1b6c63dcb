/*
 * Widens any Number to a boxed Double; a null argument throws NullPointerException.
 */
package app.diagram;

/**
 * Boxes numbers as Double, the type the diagram graphics store.
 */
public class NumberConverter {

    public static Double toDouble(Number number) {
        return number.doubleValue();
    }
}

/*
 * Declares an operations class with no fields, constructors or methods.
 */
package countdown.calendar.lite.operations;

public class PropertyOp
{
}

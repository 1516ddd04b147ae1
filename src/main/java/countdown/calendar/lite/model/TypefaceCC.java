/*
 * Declares a model class with no fields, constructors or methods.
 */
package countdown.calendar.lite.model;

public class TypefaceCC
{
}

/*
 * Declares Binding, an interface with no members.
 */
package binding;

public interface Binding
{
}

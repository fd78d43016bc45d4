/*
 * Declares Instance, an interface with no members that TaggedInstance implements.
 */
package platform;

public interface Instance
{
}

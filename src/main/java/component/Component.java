/*
 * Declares Component, an interface with no members.
 */
package component;

public interface Component
{
}

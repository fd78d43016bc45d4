/*
 * Makes an Instance for a given int index.
 */
package platform;

public interface InstanceFactory
{
	Instance create(int index);
}

/*
 * Two callbacks report elapsed time; the second also passes a message.
 */
package timing;

// Reports the time elapsed since startMillis (wall clock).
public interface ElapsedTimeReporter
{
	void zza(int i, long startMillis);

	void zzb(int i, long startMillis, String message);
}

package adstatus;

// The status of an ads adapter that is ready.
public class AdapterReadyStatus
{
}

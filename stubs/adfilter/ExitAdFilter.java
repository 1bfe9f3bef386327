/** Stand-in for the outside ad SDK's exit-ad filter: selects nothing, as no ad is loaded. */
package adfilter;

public class ExitAdFilter {
}

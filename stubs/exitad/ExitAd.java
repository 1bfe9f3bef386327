/** Stand-in for the outside ad SDK's exit ad: an ad that never exists here. */
package exitad;

public class ExitAd {
}

/** Stand-in for the outside ad SDK's builder of other ad kinds: shows no ad. */
package adbuilder;

public class OtherAdBuilder extends AdBuilder {
}

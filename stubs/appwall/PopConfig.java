/*
 * Stand-in for the outside app-wall service's pop config: shows no ad; the file it was read from
 * and the campaign values found there.
 */
package appwall;

public class PopConfig {
    public String fileName;
    public String campaignSource;
    public String campaign;
}

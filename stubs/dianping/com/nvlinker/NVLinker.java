/*
 * Stand-in for the network-linker SDK (dianping.com.nvlinker): holds what the host app links in
 * for the network/log libraries. Only the members the project calls.
 */
package dianping.com.nvlinker;

public class NVLinker {
    /** What the host tells the log library about the current user and city. */
    public interface ILikner {
        String getUnionID();

        String getCityID();
    }
}

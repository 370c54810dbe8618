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

    private static volatile dianping.com.nvlinker.stub.ILuban luban;

    /** The host links its Luban config access in; null until then. */
    public static void setLuban(dianping.com.nvlinker.stub.ILuban l) {
        luban = l;
    }

    public static dianping.com.nvlinker.stub.ILuban getLuban() {
        return luban;
    }
}

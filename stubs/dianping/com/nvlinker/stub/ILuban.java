// Stand-in for the network-linker SDK's link to the Luban config service: a JSON object per key.
package dianping.com.nvlinker.stub;

import com.google.gson.JsonObject;

public interface ILuban {
    JsonObject get(String key);
}

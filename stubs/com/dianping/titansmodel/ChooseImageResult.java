// Stand-in for the web container's chooseImage answer model: a message and the chosen images'
// local paths.
package com.dianping.titansmodel;

import java.util.ArrayList;
import java.util.List;

public class ChooseImageResult {
    public String message;
    public final List<String> localIds = new ArrayList<>();
}

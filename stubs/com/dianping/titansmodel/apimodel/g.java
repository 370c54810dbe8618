// Stand-in for the web container's share call parameters: title, description, link, image.
package com.dianping.titansmodel.apimodel;

public class g {
    public String title;
    public String desc;
    public String url;
    public String image;
}

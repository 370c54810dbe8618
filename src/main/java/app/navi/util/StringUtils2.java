package app.navi.util;

public class StringUtils2 {
}

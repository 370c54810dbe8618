package navi.sdk.core.location;

public class LocationSource {
}

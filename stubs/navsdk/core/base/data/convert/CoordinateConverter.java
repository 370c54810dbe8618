package navsdk.core.base.data.convert;

public class CoordinateConverter {
}

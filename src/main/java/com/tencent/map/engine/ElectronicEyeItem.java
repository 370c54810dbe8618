/*
 * Extends ElectronicEye with a distance from start and a point index. Its setters also write the
 * inherited distance, limitSpeed and latlng fields.
 */
package com.tencent.map.engine;

import com.tencent.map.navi.data.ElectronicEye;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class ElectronicEyeItem extends ElectronicEye {
   private int distanceFromStart;
   private int pointIndex;

   public int getDistanceFromStart() {
      return this.distanceFromStart;
   }

   public int getPointIndex() {
      return this.pointIndex;
   }

   public void setDistanceFromStart(int distanceFromStart) {
      this.distanceFromStart = distanceFromStart;
   }

   public void setDistance(int distance) {
      this.distance = distance;
   }

   public void setLimitSpeed(int limitSpeed) {
      this.limitSpeed = limitSpeed;
   }

   /**
    * The point is stored in the inherited latlng field.
    */
   public void setPoint(LatLng point) {
      this.latlng = point;
   }

   public void setPointIndex(int pointIndex) {
      this.pointIndex = pointIndex;
   }
}

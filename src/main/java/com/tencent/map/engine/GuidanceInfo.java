/*
 * Holds one snapshot of guidance values: road names, distances, remaining time, speed and
 * direction. It marks itself dirty whenever a setter actually changes a value. Each setter first
 * compares the new value with the stored one, so writing the same value twice leaves dirty as it
 * was. The two road name setters also ignore empty input, and setLeftTime ignores values that are
 * zero or negative.
 */
package com.tencent.map.engine;

import sdk.base.common.util.StringUtils2;

public class GuidanceInfo {
   private String mCurrentRoadName;
   private int mCurrentSpeed;
   private int mDistanceToNextRoad;
   private int mLeftDistance;
   private int mLeftTime;
   private String mNextRoadName;
   private int direction;
   /**
    * Becomes true on the first change that a setter accepts; no method of this class sets it back
    * to false.
    */
   private boolean dirty;

   public String getCurrentRoadName() {
      return this.mCurrentRoadName;
   }

   public int getCurrentSpeed() {
      return this.mCurrentSpeed;
   }

   public int getDirection() {
      return this.direction;
   }

   public int getDistanceToNextRoad() {
      return this.mDistanceToNextRoad;
   }

   public int getLeftDistance() {
      return this.mLeftDistance;
   }

   public int getLeftTime() {
      return this.mLeftTime;
   }

   public String getNextRoadName() {
      return this.mNextRoadName;
   }

   public void setCurrentRoadName(String currentRoadName) {
      // An empty name is ignored and the previous name is kept.
      if(!StringUtils2.isEmpty(currentRoadName) && !currentRoadName.equals(this.mCurrentRoadName)) {
         this.mCurrentRoadName = currentRoadName;
         this.dirty = true;
      }

   }

   public void setCurrentSpeed(int currentSpeed) {
      if(this.mCurrentSpeed != currentSpeed) {
         this.mCurrentSpeed = currentSpeed;
         this.dirty = true;
      }

   }

   public void setDirection(int direction) {
      if(this.direction != direction) {
         this.direction = direction;
         this.dirty = true;
      }

   }

   public void setDistanceToNextRoad(int distanceToNextRoad) {
      if(this.mDistanceToNextRoad != distanceToNextRoad) {
         this.mDistanceToNextRoad = distanceToNextRoad;
         this.dirty = true;
      }

   }

   public void setLeftDistance(int leftDistance) {
      if(this.mLeftDistance != leftDistance) {
         this.mLeftDistance = leftDistance;
         this.dirty = true;
      }

   }

   public void setLeftTime(int leftTime) {
      // Values that are zero or negative are dropped. For example, setLeftTime(0) leaves the old
      // time and the dirty flag unchanged.
      if(this.mLeftTime != leftTime && leftTime > 0) {
         this.mLeftTime = leftTime;
         this.dirty = true;
      }

   }

   public void setNextRoadName(String nextRoadName) {
      // Same rule as the current road name: empty or unchanged names leave the state as it was.
      if(!StringUtils2.isEmpty(nextRoadName) && !nextRoadName.equals(this.mNextRoadName)) {
         this.mNextRoadName = nextRoadName;
         this.dirty = true;
      }

   }
}

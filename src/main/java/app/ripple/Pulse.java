/*
 * Models one timed pulse whose progress follows a quarter sine from 0 to 1 as advance() moves
 * elapsed by 1.1 per call up to duration. Speed and duration are fixed at construction from the
 * type and from global settings.
 */
package app.ripple;

import java.util.Random;


public final class Pulse {
   public final float weight, spread;
   public final int type;
   public float speed, duration, elapsed;

   public Pulse(float weight, float spread, int type, int elapsed) {
      this.weight = weight;
      this.spread = spread;
      this.type = type;

      float speedFactor = getSpeedFactor(type);
      float speedScale = SettingsHolder.Companion.getSettings().getDurationFactor();
      this.speed = speedFactor * speedScale;
      this.elapsed = elapsed;
      duration = 100f;
      // Example: both factors 1 and type 1 give speed 1.5 and duration 1 × 2 × 1.15 × 1 = 2.3.
      duration = (SettingsHolder.Companion.getSettings().getDurationFactor()) * 2 * (1+speed/10) * SettingsHolder.Companion.getSettings().getStrengthFactor();
   }

   public final float getSpeed() {
      return speed;
   }

   public final float getSpeedFactor(int type) {
      switch (type) {
         case -1:
            return 0.6f;
         case 1:
            return 1.5f;
         case 2:
            // A fresh random value in [1.6, 2.1) for each call.
            return new Random().nextFloat() / 2 + 1.6f;
         case 3:
            return 3f;
         default:
            return 1f;
      }
   }

   public final float getWeight() {
      return weight;
   }

   public final float getSpread() {
      return spread;
   }

   public final int getType() {
      return type;
   }

   public final float progress() {
      if (elapsed > duration) {
         return 1f;
      } else {
         // Example: elapsed at half the duration gives sin(π/4) ≈ 0.707.
         return (float)Math.sin(Math.PI*elapsed/duration/2);
      }
   }

   public final boolean isRunning() {
      return elapsed < duration;
   }

   public final void advance() {
      if (elapsed <= duration) {
         elapsed += 1.1f;
      }
      // Clamping to duration makes isRunning false and progress exactly 1 after the last step.
      if (elapsed > duration) {
         elapsed = duration;
      }
   }
}

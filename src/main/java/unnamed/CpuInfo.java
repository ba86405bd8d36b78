/*
 * Reports the number of processors available to the Java runtime.
 */
package unnamed;

final class CpuInfo {
   
   static int countProcessors() {
      return Runtime.getRuntime().availableProcessors();
   }
   
}

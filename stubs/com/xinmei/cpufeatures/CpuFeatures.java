// Stand-in for the CPU-features native library of the maker's SDK (not served). Without the
// native library the CPU checks it offers are reported as unsupported.
package com.xinmei.cpufeatures;

public class CpuFeatures {
    public static boolean featuresSupported = false;
}

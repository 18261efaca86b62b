/* Stand-in for the billing SDK's native library libmegjb.so: empty, so System.loadLibrary("megjb") succeeds. */

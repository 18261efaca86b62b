// Stand-in for the carrier SDK's Application wrapper (com.unicom.shield): a plain Application.
package com.unicom.shield;

public class UnicomApplicationWrapper extends android.app.Application {
}

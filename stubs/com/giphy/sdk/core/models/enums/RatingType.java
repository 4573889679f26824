// Stand-in for the Giphy SDK (com.giphy.sdk:core), which no registry here serves; only the members the app calls.
package com.giphy.sdk.core.models.enums;

public enum RatingType {
    g
}

/*
 * Holds the user object nested in an alert, with both name parts optional. AutoValue generates
 * AutoValue_RelatedUser with value equality, so two users with the same names are equal.
 */
package org.zennoren.cybanetix.cloud.input.msdatp.json;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.auto.value.AutoValue;

import javax.annotation.Nullable;

/**
 * A user that an alert relates to.
 */
@AutoValue
@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class RelatedUser {

  @JsonProperty("userName")
  @Nullable
  public abstract String userName();

  @JsonProperty("domainName")
  @Nullable
  public abstract String domainName();

  @JsonCreator
  public static RelatedUser create(
      @JsonProperty("userName") @Nullable String userName,
      @JsonProperty("domainName") @Nullable String domainName) {
    // Both are Strings, so swapping them would compile; the user name comes first, as in the
    // accessors.
    return new AutoValue_RelatedUser(userName, domainName);
  }
}

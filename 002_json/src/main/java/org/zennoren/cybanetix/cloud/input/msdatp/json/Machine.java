/*
 * Holds the machine object nested in an alert. AutoValue generates AutoValue_Machine, and every
 * property is @Nullable, so any member may be absent and an empty object reads as all nulls.
 */
package org.zennoren.cybanetix.cloud.input.msdatp.json;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.auto.value.AutoValue;

import javax.annotation.Nullable;

/**
 * The machine that an alert was raised on.
 */
@AutoValue
@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class Machine {

  @JsonProperty("id")
  @Nullable
  public abstract String id();

  @JsonProperty("computerDnsName")
  @Nullable
  public abstract String computerDnsName();

  @JsonProperty("osPlatform")
  @Nullable
  public abstract String osPlatform();

  @JsonProperty("lastIpAddress")
  @Nullable
  public abstract String lastIpAddress();

  @JsonProperty("healthStatus")
  @Nullable
  public abstract String healthStatus();

  /**
   * Read as text, not a number, so values such as Low map unchanged.
   */
  @JsonProperty("riskScore")
  @Nullable
  public abstract String riskScore();

  @JsonCreator
  public static Machine create(
      @JsonProperty("id") @Nullable String id,
      @JsonProperty("computerDnsName") @Nullable String computerDnsName,
      @JsonProperty("osPlatform") @Nullable String osPlatform,
      @JsonProperty("lastIpAddress") @Nullable String lastIpAddress,
      @JsonProperty("healthStatus") @Nullable String healthStatus,
      @JsonProperty("riskScore") @Nullable String riskScore) {
    // Six String arguments passed by position: swapping two still compiles, so they must follow
    // the accessor order that AutoValue gives its constructor.
    return new AutoValue_Machine(id, computerDnsName, osPlatform, lastIpAddress, healthStatus, riskScore);
  }
}

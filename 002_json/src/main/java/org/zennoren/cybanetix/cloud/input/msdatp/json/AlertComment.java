/*
 * Holds one entry of an alert's comments list. AutoValue generates AutoValue_AlertComment with
 * value equals, hashCode and toString, which list comparisons of comments rely on.
 */
package org.zennoren.cybanetix.cloud.input.msdatp.json;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.auto.value.AutoValue;

import javax.annotation.Nullable;

import org.joda.time.DateTime;

/**
 * A comment on an alert.
 */
@AutoValue
@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class AlertComment {

  @JsonProperty("comment")
  @Nullable
  public abstract String comment();

  @JsonProperty("createdBy")
  @Nullable
  public abstract String createdBy();

  @JsonProperty("createdTime")
  public abstract DateTime createdTime();

  @JsonCreator
  public static AlertComment create(
      @JsonProperty("comment") @Nullable String comment,
      @JsonProperty("createdBy") @Nullable String createdBy,
      @JsonProperty("createdTime") DateTime createdTime) {
    return new AutoValue_AlertComment(comment, createdBy, createdTime);
  }
}

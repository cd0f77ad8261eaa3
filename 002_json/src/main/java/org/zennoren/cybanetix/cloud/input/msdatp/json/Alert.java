/*
 * Maps one alert object from the API's JSON onto an immutable value and back. Jackson reads by
 * calling create with each named member. It writes through the abstract accessors, which are
 * serialized only because each carries @JsonProperty, since their names are not bean getters.
 * Unknown members are skipped, and nested objects go through the creators of RelatedUser, Machine
 * and AlertComment. Each DateTime needs an ObjectMapper with the Joda module registered.
 */
package org.zennoren.cybanetix.cloud.input.msdatp.json;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import javax.annotation.Nullable;

import org.joda.time.DateTime;

/**
 * A Defender alert as the API returns it in JSON. Its value class is {@link AutoValue_Alert}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class Alert {

  @JsonProperty("id")
  public abstract String id();

  /**
   * A primitive: under Jackson's default settings a missing or null member reads as 0, which can't
   * be told apart from a real 0.
   */
  @JsonProperty("incidentId")
  public abstract long incidentId();

  @JsonProperty("investigationId")
  public abstract long investigationId();

  @JsonProperty("investigationState")
  @Nullable
  public abstract String investigationState();

  @JsonProperty("assignedTo")
  @Nullable
  public abstract String assignedTo();

  @JsonProperty("severity")
  @Nullable
  public abstract String severity();

  @JsonProperty("status")
  @Nullable
  public abstract String status();

  @JsonProperty("classification")
  @Nullable
  public abstract String classification();

  @JsonProperty("determination")
  @Nullable
  public abstract String determination();

  @JsonProperty("detectionSource")
  @Nullable
  public abstract String detectionSource();

  @JsonProperty("category")
  @Nullable
  public abstract String category();

  @JsonProperty("threatFamilyName")
  @Nullable
  public abstract String threatFamilyName();

  @JsonProperty("title")
  @Nullable
  public abstract String title();

  @JsonProperty("description")
  @Nullable
  public abstract String description();

  @JsonProperty("alertCreationTime")
  public abstract DateTime alertCreationTime();

  @JsonProperty("firstEventTime")
  public abstract DateTime firstEventTime();

  @JsonProperty("lastEventTime")
  public abstract DateTime lastEventTime();

  @JsonProperty("lastUpdateTime")
  public abstract DateTime lastUpdateTime();

  @JsonProperty("resolvedTime")
  @Nullable
  public abstract DateTime resolvedTime();

  @JsonProperty("computerDnsName")
  @Nullable
  public abstract String computerDnsName();

  /**
   * Read through RelatedUser.create; an absent member leaves null, not an empty user.
   */
  @JsonProperty("relatedUser")
  @Nullable
  public abstract RelatedUser relatedUser();

  @JsonProperty("machineId")
  @Nullable
  public abstract String machineId();

  /**
   * A nested object read through Machine.create; it and machineId above are separate members, and
   * either may be null without the other.
   */
  @JsonProperty("machine")
  @Nullable
  public abstract Machine machine();

  @JsonProperty("aadTenantId")
  public abstract String aadTenantId();

  /**
   * Each list stays null, not empty, when its member is absent.
   */
  @JsonProperty("comments")
  @Nullable
  public abstract List<AlertComment> comments();

  @JsonProperty("evidence")
  @Nullable
  public abstract List<String> evidence();

  @JsonProperty("mitreTechniques")
  @Nullable
  public abstract List<String> mitreTechniques();

  @JsonProperty("rbacGroupName")
  @Nullable
  public abstract String rbacGroupName();

  @JsonCreator
  public static Alert create(
      @JsonProperty("id") String id,
      @JsonProperty("incidentId") long incidentId,
      @JsonProperty("investigationId") long investigationId,
      @JsonProperty("investigationState") @Nullable String investigationState,
      @JsonProperty("assignedTo") @Nullable String assignedTo,
      @JsonProperty("severity") @Nullable String severity,
      @JsonProperty("status") @Nullable String status,
      @JsonProperty("classification") @Nullable String classification,
      @JsonProperty("determination") @Nullable String determination,
      @JsonProperty("detectionSource") @Nullable String detectionSource,
      @JsonProperty("category") @Nullable String category,
      @JsonProperty("threatFamilyName") @Nullable String threatFamilyName,
      @JsonProperty("title") @Nullable String title,
      @JsonProperty("description") @Nullable String description,
      @JsonProperty("alertCreationTime") DateTime alertCreationTime,
      @JsonProperty("firstEventTime") DateTime firstEventTime,
      @JsonProperty("lastEventTime") DateTime lastEventTime,
      @JsonProperty("lastUpdateTime") DateTime lastUpdateTime,
      @JsonProperty("resolvedTime") @Nullable DateTime resolvedTime,
      @JsonProperty("computerDnsName") @Nullable String computerDnsName,
      @JsonProperty("relatedUser") @Nullable RelatedUser relatedUser,
      @JsonProperty("machineId") @Nullable String machineId,
      @JsonProperty("machine") @Nullable Machine machine,
      @JsonProperty("aadTenantId") String aadTenantId,
      @JsonProperty("comments") @Nullable List<AlertComment> comments,
      @JsonProperty("evidence") @Nullable List<String> evidence,
      @JsonProperty("mitreTechniques") @Nullable List<String> mitreTechniques,
      @JsonProperty("rbacGroupName") @Nullable String rbacGroupName) {
    // Arguments are passed by position, so they must keep the constructor's order; swapping two
    // adjacent Strings or DateTimes would still compile.
    return new AutoValue_Alert(
        id,
        incidentId,
        investigationId,
        investigationState,
        assignedTo,
        severity,
        status,
        classification,
        determination,
        detectionSource,
        category,
        threatFamilyName,
        title,
        description,
        alertCreationTime,
        firstEventTime,
        lastEventTime,
        lastUpdateTime,
        resolvedTime,
        computerDnsName,
        relatedUser,
        machineId,
        machine,
        aadTenantId,
        comments,
        evidence,
        mitreTechniques,
        rbacGroupName);
  }
}

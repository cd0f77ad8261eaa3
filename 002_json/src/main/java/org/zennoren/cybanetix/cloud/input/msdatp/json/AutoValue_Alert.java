/*
 * Holds one immutable alert record and gives it value semantics, as the concrete subclass of
 * Alert. Every field is final and set once by the package-private constructor, which rejects null
 * for six of the 28 values and accepts null for the rest. Each accessor carries a @JsonProperty
 * name equal to its own name, so Jackson reads and writes the record under those keys. equals,
 * hashCode and toString all walk the same 28 fields in declaration order, so adding, removing or
 * reordering a field means changing the constructor and all three methods together.
 */
package org.zennoren.cybanetix.cloud.input.msdatp.json;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import javax.annotation.Nullable;

import org.joda.time.DateTime;

/**
 * Package-private and final, so code outside this package reaches instances only through Alert.
 */
final class AutoValue_Alert extends Alert {

  /**
   * Checked for null in the constructor, so equals and hashCode call its methods directly without
   * a null guard.
   */
  private final String id;
  /**
   * Primitive, so it cannot be null; equals compares it with == and hashCode folds its two 32-bit
   * halves.
   */
  private final long incidentId;
  private final long investigationId;
  /**
   * May be null; equals counts two nulls as equal, and hashCode adds 0 for null, keeping the two
   * methods consistent.
   */
  @Nullable
  private final String investigationState;
  @Nullable
  private final String assignedTo;
  @Nullable
  private final String severity;
  @Nullable
  private final String status;
  @Nullable
  private final String classification;
  @Nullable
  private final String determination;
  @Nullable
  private final String detectionSource;
  @Nullable
  private final String category;
  @Nullable
  private final String threatFamilyName;
  @Nullable
  private final String title;
  @Nullable
  private final String description;
  /**
   * These four timestamps are null-checked in the constructor and, like id, are compared and
   * hashed without guards.
   */
  private final DateTime alertCreationTime;
  private final DateTime firstEventTime;
  private final DateTime lastEventTime;
  private final DateTime lastUpdateTime;
  /**
   * The only timestamp that may be null.
   */
  @Nullable
  private final DateTime resolvedTime;
  @Nullable
  private final String computerDnsName;
  @Nullable
  private final RelatedUser relatedUser;
  @Nullable
  private final String machineId;
  @Nullable
  private final Machine machine;
  /**
   * The one non-null String besides id; its check comes after the nullable machine fields in the
   * constructor.
   */
  private final String aadTenantId;
  @Nullable
  private final List<AlertComment> comments;
  @Nullable
  private final List<String> evidence;
  @Nullable
  private final List<String> mitreTechniques;
  @Nullable
  private final String rbacGroupName;

  /**
   * Arguments are positional and many share the type String, so swapping two of them compiles but
   * files the values under the wrong fields; the order must match the field list.
   */
  AutoValue_Alert(
      String id,
      long incidentId,
      long investigationId,
      @Nullable String investigationState,
      @Nullable String assignedTo,
      @Nullable String severity,
      @Nullable String status,
      @Nullable String classification,
      @Nullable String determination,
      @Nullable String detectionSource,
      @Nullable String category,
      @Nullable String threatFamilyName,
      @Nullable String title,
      @Nullable String description,
      DateTime alertCreationTime,
      DateTime firstEventTime,
      DateTime lastEventTime,
      DateTime lastUpdateTime,
      @Nullable DateTime resolvedTime,
      @Nullable String computerDnsName,
      @Nullable RelatedUser relatedUser,
      @Nullable String machineId,
      @Nullable Machine machine,
      String aadTenantId,
      @Nullable List<AlertComment> comments,
      @Nullable List<String> evidence,
      @Nullable List<String> mitreTechniques,
      @Nullable String rbacGroupName) {
    // A null for a required value throws NullPointerException with a message naming the field, and
    // no instance is returned.
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    this.incidentId = incidentId;
    this.investigationId = investigationId;
    this.investigationState = investigationState;
    this.assignedTo = assignedTo;
    this.severity = severity;
    this.status = status;
    this.classification = classification;
    this.determination = determination;
    this.detectionSource = detectionSource;
    this.category = category;
    this.threatFamilyName = threatFamilyName;
    this.title = title;
    this.description = description;
    // Checks are interleaved with assignments in field order, so when several required values are
    // null, the first one in that order names the exception.
    if (alertCreationTime == null) {
      throw new NullPointerException("Null alertCreationTime");
    }
    this.alertCreationTime = alertCreationTime;
    if (firstEventTime == null) {
      throw new NullPointerException("Null firstEventTime");
    }
    this.firstEventTime = firstEventTime;
    if (lastEventTime == null) {
      throw new NullPointerException("Null lastEventTime");
    }
    this.lastEventTime = lastEventTime;
    if (lastUpdateTime == null) {
      throw new NullPointerException("Null lastUpdateTime");
    }
    this.lastUpdateTime = lastUpdateTime;
    this.resolvedTime = resolvedTime;
    this.computerDnsName = computerDnsName;
    this.relatedUser = relatedUser;
    this.machineId = machineId;
    this.machine = machine;
    // aadTenantId is the last required value checked; every value after it is optional.
    if (aadTenantId == null) {
      throw new NullPointerException("Null aadTenantId");
    }
    this.aadTenantId = aadTenantId;
    this.comments = comments;
    this.evidence = evidence;
    this.mitreTechniques = mitreTechniques;
    this.rbacGroupName = rbacGroupName;
  }

  /**
   * The JSON key matches the accessor name; renaming the method without changing this key keeps
   * the wire format unchanged.
   */
  @JsonProperty("id")
  @Override
  public String id() {
    return id;
  }

  /**
   * A long, so JSON numbers above the int range still fit.
   */
  @JsonProperty("incidentId")
  @Override
  public long incidentId() {
    return incidentId;
  }

  @JsonProperty("investigationId")
  @Override
  public long investigationId() {
    return investigationId;
  }

  @JsonProperty("investigationState")
  @Nullable
  @Override
  public String investigationState() {
    return investigationState;
  }

  @JsonProperty("assignedTo")
  @Nullable
  @Override
  public String assignedTo() {
    return assignedTo;
  }

  @JsonProperty("severity")
  @Nullable
  @Override
  public String severity() {
    return severity;
  }

  @JsonProperty("status")
  @Nullable
  @Override
  public String status() {
    return status;
  }

  @JsonProperty("classification")
  @Nullable
  @Override
  public String classification() {
    return classification;
  }

  @JsonProperty("determination")
  @Nullable
  @Override
  public String determination() {
    return determination;
  }

  @JsonProperty("detectionSource")
  @Nullable
  @Override
  public String detectionSource() {
    return detectionSource;
  }

  @JsonProperty("category")
  @Nullable
  @Override
  public String category() {
    return category;
  }

  @JsonProperty("threatFamilyName")
  @Nullable
  @Override
  public String threatFamilyName() {
    return threatFamilyName;
  }

  @JsonProperty("title")
  @Nullable
  @Override
  public String title() {
    return title;
  }

  @JsonProperty("description")
  @Nullable
  @Override
  public String description() {
    return description;
  }

  /**
   * Never null for a constructed instance.
   */
  @JsonProperty("alertCreationTime")
  @Override
  public DateTime alertCreationTime() {
    return alertCreationTime;
  }

  @JsonProperty("firstEventTime")
  @Override
  public DateTime firstEventTime() {
    return firstEventTime;
  }

  @JsonProperty("lastEventTime")
  @Override
  public DateTime lastEventTime() {
    return lastEventTime;
  }

  @JsonProperty("lastUpdateTime")
  @Override
  public DateTime lastUpdateTime() {
    return lastUpdateTime;
  }

  /**
   * May be null, and callers must check before using it.
   */
  @JsonProperty("resolvedTime")
  @Nullable
  @Override
  public DateTime resolvedTime() {
    return resolvedTime;
  }

  @JsonProperty("computerDnsName")
  @Nullable
  @Override
  public String computerDnsName() {
    return computerDnsName;
  }

  @JsonProperty("relatedUser")
  @Nullable
  @Override
  public RelatedUser relatedUser() {
    return relatedUser;
  }

  @JsonProperty("machineId")
  @Nullable
  @Override
  public String machineId() {
    return machineId;
  }

  @JsonProperty("machine")
  @Nullable
  @Override
  public Machine machine() {
    return machine;
  }

  /**
   * Never null for a constructed instance.
   */
  @JsonProperty("aadTenantId")
  @Override
  public String aadTenantId() {
    return aadTenantId;
  }

  /**
   * Returns the same list object the constructor received, not a copy.
   */
  @JsonProperty("comments")
  @Nullable
  @Override
  public List<AlertComment> comments() {
    return comments;
  }

  @JsonProperty("evidence")
  @Nullable
  @Override
  public List<String> evidence() {
    return evidence;
  }

  @JsonProperty("mitreTechniques")
  @Nullable
  @Override
  public List<String> mitreTechniques() {
    return mitreTechniques;
  }

  @JsonProperty("rbacGroupName")
  @Nullable
  @Override
  public String rbacGroupName() {
    return rbacGroupName;
  }

  /**
   * Null fields print as "null", and nested objects and lists use their own toString. The label is
   * "Alert{" rather than this class's name.
   */
  @Override
  public String toString() {
    return "Alert{"
        + "id=" + id + ", "
        + "incidentId=" + incidentId + ", "
        + "investigationId=" + investigationId + ", "
        + "investigationState=" + investigationState + ", "
        + "assignedTo=" + assignedTo + ", "
        + "severity=" + severity + ", "
        + "status=" + status + ", "
        + "classification=" + classification + ", "
        + "determination=" + determination + ", "
        + "detectionSource=" + detectionSource + ", "
        + "category=" + category + ", "
        + "threatFamilyName=" + threatFamilyName + ", "
        + "title=" + title + ", "
        + "description=" + description + ", "
        + "alertCreationTime=" + alertCreationTime + ", "
        + "firstEventTime=" + firstEventTime + ", "
        + "lastEventTime=" + lastEventTime + ", "
        + "lastUpdateTime=" + lastUpdateTime + ", "
        + "resolvedTime=" + resolvedTime + ", "
        + "computerDnsName=" + computerDnsName + ", "
        + "relatedUser=" + relatedUser + ", "
        + "machineId=" + machineId + ", "
        + "machine=" + machine + ", "
        + "aadTenantId=" + aadTenantId + ", "
        + "comments=" + comments + ", "
        + "evidence=" + evidence + ", "
        + "mitreTechniques=" + mitreTechniques + ", "
        + "rbacGroupName=" + rbacGroupName
        + "}";
  }

  /**
   * Equality covers all 28 fields. With Joda DateTime, equals also compares the chronology, so two
   * values for the same instant in different time zones are not equal.
   */
  @Override
  public boolean equals(Object o) {
    // Same reference: equal without comparing any field.
    if (o == this) {
      return true;
    }
    // The test accepts any Alert, not only this class, and reads the other side through its
    // accessors, so another Alert subclass holding the same values compares equal. For null,
    // instanceof is false and the method returns false.
    if (o instanceof Alert) {
      Alert that = (Alert) o;
      // Required fields are compared directly. Each nullable field uses a ternary that treats null
      // on both sides as equal and null on one side as unequal. && stops at the first field that
      // differs.
      return this.id.equals(that.id())
          && this.incidentId == that.incidentId()
          && this.investigationId == that.investigationId()
          && (this.investigationState == null ? that.investigationState() == null : this.investigationState.equals(that.investigationState()))
          && (this.assignedTo == null ? that.assignedTo() == null : this.assignedTo.equals(that.assignedTo()))
          && (this.severity == null ? that.severity() == null : this.severity.equals(that.severity()))
          && (this.status == null ? that.status() == null : this.status.equals(that.status()))
          && (this.classification == null ? that.classification() == null : this.classification.equals(that.classification()))
          && (this.determination == null ? that.determination() == null : this.determination.equals(that.determination()))
          && (this.detectionSource == null ? that.detectionSource() == null : this.detectionSource.equals(that.detectionSource()))
          && (this.category == null ? that.category() == null : this.category.equals(that.category()))
          && (this.threatFamilyName == null ? that.threatFamilyName() == null : this.threatFamilyName.equals(that.threatFamilyName()))
          && (this.title == null ? that.title() == null : this.title.equals(that.title()))
          && (this.description == null ? that.description() == null : this.description.equals(that.description()))
          && this.alertCreationTime.equals(that.alertCreationTime())
          && this.firstEventTime.equals(that.firstEventTime())
          && this.lastEventTime.equals(that.lastEventTime())
          && this.lastUpdateTime.equals(that.lastUpdateTime())
          && (this.resolvedTime == null ? that.resolvedTime() == null : this.resolvedTime.equals(that.resolvedTime()))
          && (this.computerDnsName == null ? that.computerDnsName() == null : this.computerDnsName.equals(that.computerDnsName()))
          && (this.relatedUser == null ? that.relatedUser() == null : this.relatedUser.equals(that.relatedUser()))
          && (this.machineId == null ? that.machineId() == null : this.machineId.equals(that.machineId()))
          && (this.machine == null ? that.machine() == null : this.machine.equals(that.machine()))
          && this.aadTenantId.equals(that.aadTenantId())
          && (this.comments == null ? that.comments() == null : this.comments.equals(that.comments()))
          && (this.evidence == null ? that.evidence() == null : this.evidence.equals(that.evidence()))
          && (this.mitreTechniques == null ? that.mitreTechniques() == null : this.mitreTechniques.equals(that.mitreTechniques()))
          && (this.rbacGroupName == null ? that.rbacGroupName() == null : this.rbacGroupName.equals(that.rbacGroupName()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // For each field in declaration order, h is multiplied by 1000003 and then XORed with that
    // field's hash. Overflow wraps silently in int arithmetic. Example: for id "a" (hashCode 97),
    // the first step gives 1 × 1000003 = 1000003, and 1000003 ^ 97 = 999970.
    int h = 1;
    h *= 1000003;
    h ^= this.id.hashCode();
    h *= 1000003;
    // Folds the long into an int by XORing its high and low 32 bits. For 5 the high half is 0, so
    // the result is 5. For 4294967297 (2^32 + 1), 1 ^ 4294967297 = 4294967296, which casts to 0,
    // so that value adds nothing.
    h ^= (int) (this.incidentId >>> 32 ^ this.incidentId);
    h *= 1000003;
    h ^= (int) (this.investigationId >>> 32 ^ this.investigationId);
    h *= 1000003;
    // A null field adds 0, matching equals, where two nulls are equal and must hash alike.
    h ^= (this.investigationState == null) ? 0 : this.investigationState.hashCode();
    h *= 1000003;
    h ^= (this.assignedTo == null) ? 0 : this.assignedTo.hashCode();
    h *= 1000003;
    h ^= (this.severity == null) ? 0 : this.severity.hashCode();
    h *= 1000003;
    h ^= (this.status == null) ? 0 : this.status.hashCode();
    h *= 1000003;
    h ^= (this.classification == null) ? 0 : this.classification.hashCode();
    h *= 1000003;
    h ^= (this.determination == null) ? 0 : this.determination.hashCode();
    h *= 1000003;
    h ^= (this.detectionSource == null) ? 0 : this.detectionSource.hashCode();
    h *= 1000003;
    h ^= (this.category == null) ? 0 : this.category.hashCode();
    h *= 1000003;
    h ^= (this.threatFamilyName == null) ? 0 : this.threatFamilyName.hashCode();
    h *= 1000003;
    h ^= (this.title == null) ? 0 : this.title.hashCode();
    h *= 1000003;
    h ^= (this.description == null) ? 0 : this.description.hashCode();
    h *= 1000003;
    // Uses DateTime's own hashCode, which agrees with its equals, including the time-zone
    // sensitivity noted above.
    h ^= this.alertCreationTime.hashCode();
    h *= 1000003;
    h ^= this.firstEventTime.hashCode();
    h *= 1000003;
    h ^= this.lastEventTime.hashCode();
    h *= 1000003;
    h ^= this.lastUpdateTime.hashCode();
    h *= 1000003;
    h ^= (this.resolvedTime == null) ? 0 : this.resolvedTime.hashCode();
    h *= 1000003;
    h ^= (this.computerDnsName == null) ? 0 : this.computerDnsName.hashCode();
    h *= 1000003;
    h ^= (this.relatedUser == null) ? 0 : this.relatedUser.hashCode();
    h *= 1000003;
    h ^= (this.machineId == null) ? 0 : this.machineId.hashCode();
    h *= 1000003;
    h ^= (this.machine == null) ? 0 : this.machine.hashCode();
    h *= 1000003;
    h ^= this.aadTenantId.hashCode();
    h *= 1000003;
    // List.hashCode depends on each element and its position, so the same items in a different
    // order usually give a different hash, as equals also treats them as unequal.
    h ^= (this.comments == null) ? 0 : this.comments.hashCode();
    h *= 1000003;
    h ^= (this.evidence == null) ? 0 : this.evidence.hashCode();
    h *= 1000003;
    h ^= (this.mitreTechniques == null) ? 0 : this.mitreTechniques.hashCode();
    h *= 1000003;
    h ^= (this.rbacGroupName == null) ? 0 : this.rbacGroupName.hashCode();
    // Equal instances always produce the same value, because both methods read the same fields
    // with the same null handling.
    return h;
  }

}

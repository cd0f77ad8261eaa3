/*
 * Reads the alert.json test resource into Alert with a Joda-aware mapper and checks chosen fields.
 * It then writes the alert out and reads it back, and checks that removing id makes mapping fail.
 */
package org.zennoren.cybanetix.cloud.input.msdatp.json;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.datatype.joda.JodaModule;

import java.io.InputStream;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.jupiter.api.Test;

class AlertTest {

  private final ObjectMapper mapper = new ObjectMapper().registerModule(new JodaModule());

  /**
   * Parses afresh on each call, so a test may edit the returned tree without affecting the others.
   */
  private ObjectNode json() throws Exception {
    try (InputStream in = getClass().getResourceAsStream("/alert.json")) {
      return (ObjectNode) mapper.readTree(in);
    }
  }

  @Test
  void readsAlertJson() throws Exception {
    Alert alert = mapper.treeToValue(json(), Alert.class);

    assertEquals("da637472900382838869_1364969609", alert.id());
    assertEquals(1126093, alert.incidentId());
    assertEquals(0, alert.investigationId());
    assertNull(alert.assignedTo());
    // DateTime.equals also compares zones, so the expected times are built in UTC to match the
    // zone the mapper gives the times it reads.
    assertEquals(new DateTime(2021, 1, 26, 20, 33, 57, 722, DateTimeZone.UTC), alert.alertCreationTime());
    assertEquals(RelatedUser.create("temp123", "DOMAIN"), alert.relatedUser());
    assertEquals(List.of(AlertComment.create("test comment", "secop123@contoso.com",
        new DateTime(2021, 1, 26, 1, 0, 37, 840, DateTimeZone.UTC))), alert.comments());
    assertEquals(Machine.create("111e6dd8c833c8a052ea231ec1b19adaf497b625", "temp123.contoso.com",
        "Windows10", "127.0.0.1", "Active", "Low"), alert.machine());
    assertEquals(List.of("T1064", "T1085"), alert.mitreTechniques());
  }

  @Test
  void writtenAlertReadsBackEqual() throws Exception {
    Alert alert = mapper.treeToValue(json(), Alert.class);
    // Writing goes through the accessors' @JsonProperty names, so reading the text back exercises
    // both directions of the mapping.
    Alert back = mapper.readValue(mapper.writeValueAsString(alert), Alert.class);

    assertEquals(alert, back);
    assertEquals(alert.hashCode(), back.hashCode());
  }

  @Test
  void alertWithoutIdIsRefused() throws Exception {
    ObjectNode json = json();
    json.remove("id");

    // An absent id reaches create as null and must fail mapping rather than yield an alert without
    // one.
    assertThrows(JsonMappingException.class, () -> mapper.treeToValue(json, Alert.class));
  }
}

package org.zennoren.cybanetix.cloud.input.msdatp.json;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.joda.JodaModule;

import java.io.File;

/**
 * Reads the alert JSON file named on the command line, prints the alert and prints it written
 * back as JSON.
 */
public final class AlertExample {

  public static void main(String[] args) throws Exception {
    ObjectMapper mapper = new ObjectMapper().registerModule(new JodaModule());
    Alert alert = mapper.readValue(new File(args[0]), Alert.class);
    System.out.println(alert);
    System.out.println(mapper.writeValueAsString(alert));
  }

  private AlertExample() {}
}

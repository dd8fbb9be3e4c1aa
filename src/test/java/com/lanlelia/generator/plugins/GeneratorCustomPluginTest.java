/*
 * Runs MyBatis Generator once for the whole class and checks the generated Java and mapper XML
 * text for the paging members that the plugin adds. generate() parses the configuration and keeps
 * the output in memory. It stores each Java source by file name, along with the single mapper XML.
 * The tests only search that stored text by substring, so they depend on the exact output format.
 */
package com.lanlelia.generator.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.mybatis.generator.api.GeneratedJavaFile;
import org.mybatis.generator.api.MyBatisGenerator;
import org.mybatis.generator.config.Configuration;
import org.mybatis.generator.config.xml.ConfigurationParser;
import org.mybatis.generator.internal.DefaultShellCallback;

/**
 * Runs MyBatis Generator, without writing files, on the README's example configuration.
 */
public class GeneratorCustomPluginTest {

  /**
   * Keyed by simple file name; each run of whitespace is collapsed to one space so the contains
   * checks ignore line breaks and indentation.
   */
  private static final Map<String, String> javaFiles = new HashMap<>();

  /**
   * Kept as formatted; the select test collapses whitespace only in the part it inspects.
   */
  private static String mapperXml;

  @BeforeClass
  public static void generate() throws Exception {
    List<String> warnings = new ArrayList<>();
    Configuration config = new ConfigurationParser(warnings)
        .parseConfiguration(new File("src/test/resources/generatorConfig.xml"));
    MyBatisGenerator generator = new MyBatisGenerator(config, new DefaultShellCallback(true), warnings);
    // The final false keeps everything in memory; the nulls mean no progress callback and all
    // contexts and tables.
    generator.generate(null, null, null, false);
    for (GeneratedJavaFile file : generator.getGeneratedJavaFiles()) {
      javaFiles.put(file.getFileName(), file.getFormattedContent().replaceAll("\\s+", " "));
    }
    // Exactly one mapper is expected, so index 0 is the only file.
    assertEquals(1, generator.getGeneratedXmlFiles().size());
    mapperXml = generator.getGeneratedXmlFiles().get(0).getFormattedContent();
  }

  @Test
  public void exampleClassGetsOnlyTheAccessors() {
    String example = javaFiles.get("ArticleExample.java");
    assertAccessors(example);
    // The fill methods belong only to the record class, never to the example.
    assertFalse(example.contains("fillDefaultValueIfStartIndexAndPageSizeEmpty"));
  }

  @Test
  public void recordClassGetsTheAccessorsAndBothFillMethods() {
    String record = javaFiles.get("Article.java");
    assertAccessors(record);
    assertTrue(record.contains("public void fillDefaultValueIfStartIndexAndPageSizeEmpty("
        + "Integer defaultStartIndex, Integer defaultPageSize) {"));
    // The no-argument overload must delegate with start index 0 and page size 10, written without
    // a space after the comma.
    assertTrue(record.contains("public void fillDefaultValueIfStartIndexAndPageSizeEmpty() {"
        + " this.fillDefaultValueIfStartIndexAndPageSizeEmpty(0,10);"));
  }

  @Test
  public void selectByExampleEndsWithTheLimitBlock() {
    int start = mapperXml.indexOf("<select id=\"selectByExample\"");
    // Cuts from the select tag to its first closing tag, then collapses whitespace so the limit
    // block matches as one line.
    String select = mapperXml.substring(start, mapperXml.indexOf("</select>", start))
        .replaceAll("\\s+", " ").trim();
    // With pageSize null no limit is emitted, even if startIndex is set; passing select as the
    // message shows the actual text on failure.
    assertTrue(select, select.endsWith("<if test=\"pageSize != null\">"
        + " <if test=\"startIndex != null\"> limit ${startIndex}, ${pageSize} </if>"
        + " <if test=\"startIndex == null\"> limit ${pageSize} </if> </if>"));
  }

  private static void assertAccessors(String source) {
    assertTrue(source.contains("public Integer getStartIndex() {"));
    assertTrue(source.contains("public void setStartIndex(Integer startIndex) {"));
    assertTrue(source.contains("public Integer getPageSize() {"));
    assertTrue(source.contains("public void setPageSize(Integer pageSize) {"));
  }
}

/*
 * Extends MyBatis Generator so that generated Example and base record classes carry nullable
 * pageSize and startIndex properties, and generated selectByExample SQL ends with a limit clause
 * built from them. The generator calls each hook while building its output. Each hook edits the
 * class or XML element it is given in place and returns true so that the element is kept. Both
 * model hooks add the same fields and accessors, and the record hook then adds two fill-default
 * methods whose bodies use those fields.
 */
package com.lanlelia.generator.plugins;

import java.util.List;

import org.mybatis.generator.api.IntrospectedTable;
import org.mybatis.generator.api.PluginAdapter;
import org.mybatis.generator.api.dom.java.Field;
import org.mybatis.generator.api.dom.java.FullyQualifiedJavaType;
import org.mybatis.generator.api.dom.java.JavaVisibility;
import org.mybatis.generator.api.dom.java.Method;
import org.mybatis.generator.api.dom.java.Parameter;
import org.mybatis.generator.api.dom.java.PrimitiveTypeWrapper;
import org.mybatis.generator.api.dom.java.TopLevelClass;
import org.mybatis.generator.api.dom.xml.Attribute;
import org.mybatis.generator.api.dom.xml.TextElement;
import org.mybatis.generator.api.dom.xml.XmlElement;

public class GeneratorCustomPlugin extends PluginAdapter {

  @Override
  public boolean validate(List<String> list) {
    // Accepting every configuration lets the plugin run for each table with no required
    // properties.
    return true;
  }

  @Override
  public boolean modelExampleClassGenerated(TopLevelClass topLevelClass, IntrospectedTable introspectedTable) {
    // The Example class is the parameter of selectByExample, so it needs these fields for the SQL
    // tests on pageSize and startIndex to read them.
    this.setStartIndexAndPageSize(topLevelClass);
    return true;
  }

  @Override
  public boolean modelBaseRecordClassGenerated(TopLevelClass topLevelClass, IntrospectedTable introspectedTable) {
    this.setStartIndexAndPageSize(topLevelClass);
    // This must come after the field step, because the fill methods' body lines refer to
    // startIndex and pageSize and would not compile in the generated class without those fields.
    this.setFillDefaultStartIndexAndPageSizeValueFunction(topLevelClass, introspectedTable);
    return true;
  }

  @Override
  public boolean sqlMapSelectByExampleWithoutBLOBsElementGenerated(XmlElement element, IntrospectedTable introspectedTable) {

    //<if test="pageSize != null">
    XmlElement ifLimitNotNullElement = new XmlElement("if");
    ifLimitNotNullElement.addAttribute(new Attribute("test", "pageSize != null"));

    //<if test="startIndex != null">
    XmlElement ifOffsetNotNullElement = new XmlElement("if");
    ifOffsetNotNullElement.addAttribute(new Attribute("test", "startIndex != null"));
    // With both values set this emits limit offset, count. For example, startIndex 20 and pageSize
    // 10 select rows 21 to 30. ${} writes the values straight into the SQL text.
    ifOffsetNotNullElement.addElement(new TextElement("limit ${startIndex}, ${pageSize}"));
    ifLimitNotNullElement.addElement(ifOffsetNotNullElement);

    XmlElement ifOffsetNullElement = new XmlElement("if");
    ifOffsetNullElement.addAttribute(new Attribute("test", "startIndex == null"));

    // When startIndex is null but pageSize is set, only the first pageSize rows are returned.
    ifOffsetNullElement.addElement(new TextElement("limit ${pageSize}"));
    ifLimitNotNullElement.addElement(ifOffsetNullElement);
    // Appended as the last child, so the limit follows whatever the generator already placed in
    // the select, such as order by.
    element.addElement(ifLimitNotNullElement);
    return true;
  }

  /**
   * 添加 startIndex 和 pageSize 的相关参数
   *
   * @param topLevelClass
   */
  private void setStartIndexAndPageSize(TopLevelClass topLevelClass) {

    // The wrapper of int is Integer, so the generated fields start as null. The null tests in the
    // SQL and in the fill methods rely on that.
    PrimitiveTypeWrapper primitiveTypeWrapper = FullyQualifiedJavaType.getIntInstance().getPrimitiveTypeWrapper();
    {
      // pageSize 参数
      Field pageSizeField = new Field();
      pageSizeField.setName("pageSize");
      pageSizeField.setVisibility(JavaVisibility.PRIVATE);
      pageSizeField.setType(primitiveTypeWrapper);
      pageSizeField.addJavaDocLine("/**");
      pageSizeField.addJavaDocLine(" * 每页展示条数");
      pageSizeField.addJavaDocLine(" */");
      topLevelClass.addField(pageSizeField);
    }
    {
      // setPageSize
      Method setPageSize = new Method();
      setPageSize.setVisibility(JavaVisibility.PUBLIC);
      setPageSize.setName("setPageSize");
      setPageSize.addJavaDocLine("/**");
      setPageSize.addJavaDocLine(" * [Setter]");
      setPageSize.addJavaDocLine(" * @param pageSize");
      setPageSize.addJavaDocLine(" */");
      // The setter takes the wrapper type, so a caller can pass null to turn paging off again.
      setPageSize.addParameter(new Parameter(primitiveTypeWrapper, "pageSize"));
      setPageSize.addBodyLine("this.pageSize = pageSize;");
      topLevelClass.addMethod(setPageSize);
    }
    {
      // getPageSize
      Method getPageSize = new Method();
      getPageSize.setVisibility(JavaVisibility.PUBLIC);
      getPageSize.setReturnType(primitiveTypeWrapper);
      getPageSize.setName("getPageSize");
      getPageSize.addJavaDocLine("/**");
      getPageSize.addJavaDocLine(" * [Getter]");
      getPageSize.addJavaDocLine(" * @return pageSize");
      getPageSize.addJavaDocLine(" */");
      getPageSize.addBodyLine("return pageSize;");
      topLevelClass.addMethod(getPageSize);
    }
    {
      // startIndex
      Field startIndexField = new Field();
      startIndexField.setName("startIndex");
      startIndexField.addJavaDocLine("/**");
      startIndexField.addJavaDocLine(" * 起始下标");
      startIndexField.addJavaDocLine(" */");
      startIndexField.setVisibility(JavaVisibility.PRIVATE);
      startIndexField.setType(primitiveTypeWrapper);
      topLevelClass.addField(startIndexField);
    }
    {
      // setStartIndex
      Method setStartIndex = new Method();
      setStartIndex.setVisibility(JavaVisibility.PUBLIC);
      setStartIndex.setName("setStartIndex");
      setStartIndex.addJavaDocLine("/**");
      setStartIndex.addJavaDocLine(" * [Setter]");
      setStartIndex.addJavaDocLine(" * @param startIndex");
      setStartIndex.addJavaDocLine(" */");
      setStartIndex.addParameter(new Parameter(primitiveTypeWrapper, "startIndex"));
      setStartIndex.addBodyLine("this.startIndex = startIndex;");
      topLevelClass.addMethod(setStartIndex);
    }
    {
      // getStartIndex
      Method getStartIndex = new Method();
      getStartIndex.setVisibility(JavaVisibility.PUBLIC);
      getStartIndex.setReturnType(primitiveTypeWrapper);
      getStartIndex.addJavaDocLine("/**");
      getStartIndex.addJavaDocLine(" * [Getter]");
      getStartIndex.addJavaDocLine(" * @return startIndex");
      getStartIndex.addJavaDocLine(" */");
      getStartIndex.setName("getStartIndex");
      getStartIndex.addBodyLine("return startIndex;");
      topLevelClass.addMethod(getStartIndex);
    }
  }

  /**
   * 添加 填充默认的startIndex和pageSize的参数
   * @param topLevelClass
   * @param introspectedTable
   */
  private void setFillDefaultStartIndexAndPageSizeValueFunction(TopLevelClass topLevelClass, IntrospectedTable introspectedTable) {

    PrimitiveTypeWrapper primitiveTypeWrapper = FullyQualifiedJavaType.getIntInstance().getPrimitiveTypeWrapper();

    { // 具备默认值的填充方法
      Method method = new Method();
      method.setName("fillDefaultValueIfStartIndexAndPageSizeEmpty");
      method.setVisibility(JavaVisibility.PUBLIC);
      method.addJavaDocLine("/**");
      method.addJavaDocLine(" * 如果startIndex和pageSize不存在。那么填充默认值，进行limit查询");
      method.addJavaDocLine(" * @param defaultStartIndex 默认的startIndex");
      method.addJavaDocLine(" * @param defaultPageSize 默认的pageSize");
      method.addJavaDocLine(" */");
      method.addParameter(0, new Parameter(primitiveTypeWrapper, "defaultStartIndex"));
      method.addParameter(1, new Parameter(primitiveTypeWrapper, "defaultPageSize"));
      // Only values that are still null are replaced, so values the caller set earlier win. For
      // example, startIndex 30 with a null pageSize and defaults (0, 10) ends as 30 and 10.
      method.addBodyLine("if (this.startIndex == null) this.startIndex  = defaultStartIndex;");
      method.addBodyLine("if (this.pageSize == null)  this.pageSize = defaultPageSize;");
      topLevelClass.addMethod(method);
    }

    { // 默认的填充方法
      Method method = new Method();
      method.setName("fillDefaultValueIfStartIndexAndPageSizeEmpty");
      method.setVisibility(JavaVisibility.PUBLIC);
      method.addJavaDocLine("/**");
      method.addJavaDocLine(" * 如果startIndex和pageSize不存在。那么填充默认值，进行limit查询");
      method.addJavaDocLine(" */");
      // The no-argument overload delegates with offset 0 and page size 10, the same defaults
      // GeneratorPageBean declares for its own fields.
      method.addBodyLine("this.fillDefaultValueIfStartIndexAndPageSizeEmpty(0,10);");
      topLevelClass.addMethod(method);
    }

  }

}

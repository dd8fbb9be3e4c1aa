/*
 * Holds one page of query results with its paging numbers, and converts between a 0-based start
 * offset and a 1-based page number. The public four-argument getInstance computes the page count
 * first, then a current page capped to it, and passes everything to a private builder that fills a
 * new bean through its setters. The static calculate methods can also be used on their own.
 */
package com.lanlelia.generator.beans;

import java.util.List;

public class GeneratorPageBean<T> {

  private static final long serialVersionUID = 1L;

  private List<T> data;

  /**
   * The defaults of 0 and 10 apply only to beans built with new; getInstance overwrites both with
   * the caller's values.
   */
  private Integer startIndex = 0;

  private Integer pageSize = 10;

  private long totalCount;

  private Integer currentPage;

  private Integer pageCount;

  private T example;

  public T getExample() {
    return example;
  }

  public void setExample(T example) {
    this.example = example;
  }

  public List<?> getData() {
    return data;
  }

  public void setData(List<T> data) {
    this.data = data;
  }

  public Integer getStartIndex() {
    return startIndex;
  }

  public void setStartIndex(Integer startIndex) {
    this.startIndex = startIndex;
  }

  public Integer getPageSize() {
    return pageSize;
  }

  public void setPageSize(Integer pageSize) {
    this.pageSize = pageSize;
  }

  public long getTotalCount() {
    return totalCount;
  }

  public void setTotalCount(long totalCount) {
    this.totalCount = totalCount;
  }

  public static long getSerialVersionUID() {
    return serialVersionUID;
  }

  public Integer getCurrentPage() {
    return currentPage;
  }

  public void setCurrentPage(Integer currentPage) {
    this.currentPage = currentPage;
  }

  public Integer getPageCount() {
    return pageCount;
  }

  public void setPageCount(Integer pageCount) {
    this.pageCount = pageCount;
  }

  /**
   * Example: startIndex 10, pageSize 10 and totalCount 100 give pageCount 10 and currentPage 2,
   * which is what main prints.
   */
  public static GeneratorPageBean getInstance(List<?> data, Integer startIndex, Integer pageSize, long totalCount) {
    Integer pageCount = calculatePageCount(totalCount, pageSize);
    Integer currentPage = calculateCurrentpage(startIndex, pageSize, pageCount);
    return getInstance(data, startIndex, pageSize, totalCount, currentPage, pageCount);
  }

  private static GeneratorPageBean getInstance(List<?> data, Integer startIndex, Integer pageSize, long totalCount, Integer currentPage, Integer pageCount) {
    GeneratorPageBean generatorPageBean = new GeneratorPageBean<>();
    generatorPageBean.setData(data);
    generatorPageBean.setPageSize(pageSize);
    generatorPageBean.setStartIndex(startIndex);
    generatorPageBean.setTotalCount(totalCount);
    // Caps currentPage at pageCount, so the bean never reports a page past the last one.
    generatorPageBean.setCurrentPage(currentPage > pageCount ? pageCount : currentPage);
    generatorPageBean.setPageCount(pageCount);
    return generatorPageBean;
  }

  public static void main(String[] args) throws Exception {
    GeneratorPageBean<?> instance = GeneratorPageBean.getInstance(null, 10, 10, 100);
    System.out.println(instance);
  }

  public static Integer calculatePageCount(long totalCount, Integer pageSize) {
    // Ceiling division: totalCount 101 with pageSize 10 gives floor 10, and the remainder of 1
    // adds a page, making 11. A pageSize of 0 makes the modulo below throw ArithmeticException.
    Integer pageCount = (int) Math.floor(totalCount * 1.0 / pageSize);
    if (totalCount % pageSize != 0) {
      pageCount++;
    }
    // An empty result, with totalCount 0, still reports one page.
    return pageCount == 0 ? 1 : pageCount;
  }

  public static Integer calculateStartIndex(Integer currentPage, Integer pageSize) {
    // Page 3 with size 10 starts at offset 20, and page 1 starts at 0.
    return (currentPage - 1) * pageSize;
  }

  public static Integer calculateCurrentpage(Integer startIndex, Integer pageSize) {
    // Offset 25 with size 10 gives floor(2.5) + 1 = page 3. A negative offset such as -15 gives
    // -1, which is raised to 1.
    Integer currentpage = (int) Math.floor(startIndex * 1.0 / pageSize) + 1;
    return currentpage > 0 ? currentpage : 1;
  }

  public static Integer calculateCurrentpage(Integer startIndex, Integer pageSize, Integer pageCount) {
    Integer currentpage = (int) Math.floor(startIndex * 1.0 / pageSize) + 1;
    if (currentpage <= 0) {
      currentpage = 1;
    }
    // 计算的page>最大的页数，说明当前可能是超过了totalPage了，所以强制最大页数，防止后边的时候出现超过pageCount的
    if (pageCount != null && pageCount > 0 && currentpage > pageCount) {
      currentpage = pageCount;
    }
    return currentpage;
  }

  @Override
  public String toString() {
    return "GeneratorPageBean{" +
            "data=" + data +
            ", startIndex=" + startIndex +
            ", pageSize=" + pageSize +
            ", totalCount=" + totalCount +
            ", currentPage=" + currentPage +
            ", pageCount=" + pageCount +
            '}';
  }
}

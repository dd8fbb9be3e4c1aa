/*
 * Checks GeneratorPageBean's paging arithmetic: a zero-based start index and page size map to a
 * one-based current page, and the total rounds up to a page count.
 */
package com.lanlelia.generator.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class GeneratorPageBeanTest {

  @Test
  public void getInstanceDerivesCurrentPageAndClampsPastTheLastPage() {
    // Start index 10 with page size 10 is page 2 (10 / 10 + 1), and 100 records fill exactly 10
    // pages.
    GeneratorPageBean<?> bean = GeneratorPageBean.getInstance(null, 10, 10, 100);
    assertEquals(Integer.valueOf(2), bean.getCurrentPage());
    assertEquals(Integer.valueOf(10), bean.getPageCount());

    // Start index 500 would be page 51, but 95 records make only 10 pages, so the current page is
    // clamped to the last one.
    GeneratorPageBean<?> pastEnd = GeneratorPageBean.getInstance(null, 500, 10, 95);
    assertEquals(Integer.valueOf(10), pastEnd.getCurrentPage());
    assertEquals(Integer.valueOf(10), pastEnd.getPageCount());
  }

  @Test
  public void calculatePageCountRoundsUpWithAtLeastOnePage() {
    assertEquals(Integer.valueOf(10), GeneratorPageBean.calculatePageCount(95, 10));
    assertEquals(Integer.valueOf(1), GeneratorPageBean.calculatePageCount(0, 10));
    // A zero page size is not guarded, so the integer division throws.
    assertThrows(ArithmeticException.class, () -> GeneratorPageBean.calculatePageCount(95, 0));
  }

  @Test
  public void startIndexAndCurrentPageAreInverse() {
    assertEquals(Integer.valueOf(20), GeneratorPageBean.calculateStartIndex(3, 10));
    assertEquals(Integer.valueOf(3), GeneratorPageBean.calculateCurrentpage(20, 10));
    // A negative start index still maps to page 1.
    assertEquals(Integer.valueOf(1), GeneratorPageBean.calculateCurrentpage(-5, 10));
  }
}

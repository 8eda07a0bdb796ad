package org.zenrolio.skalevala

/**
 * Trait for the results from a calculator.
 *
 */
trait CalcResult { 
  // intentionally empty ... 
}

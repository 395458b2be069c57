/*
 * Tests loan simulation through simularPrestamo. The simular helper fixes a 12 % nominal annual
 * rate, monthly periods and ARS, and varies the system, amount, term, grace, IVA and insurance.
 * suma adds one field across all rows in BigDecimal, so totals can be compared exactly. The tests
 * check French level payments, German constant amortization after grace, rejection of unknown
 * system names, and rows loaded directly into PrestamoCuotas.
 */
package com.obsania.prestamo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.function.ToDoubleFunction;

import org.junit.jupiter.api.Test;

class PrestamoManagerTest
{
	static Prestamo simular( String sistema, double monto, int plazo, int gracia, double iva, double seguro ) throws PrestamoException
	{
		// A 12 % nominal annual rate divided into monthly periods gives 1 % a month.
		return PrestamoManager.simularPrestamo( monto, 12, iva, seguro, "NOMINAL", "motor", sistema, plazo, "MENSUAL", gracia, 0
				, "ARS", "Personal", "Consumo", "Sujeto a aprobación", sistema, "Mensual", "cliente@example.com" );
	}
	
	static double suma( List<PrestamoResponseCuota> cuotas, ToDoubleFunction<PrestamoResponseCuota> campo )
	{
		// BigDecimal.valueOf adds the decimal forms of the values, so the sum avoids double drift
		// such as 0.1 + 0.2 = 0.30000000000000004, and the equality checks below need no
		// tolerance.
		return cuotas.stream().map( c -> BigDecimal.valueOf( campo.applyAsDouble( c ) ) ).reduce( BigDecimal.ZERO, BigDecimal::add ).doubleValue();
	}
	
	@Test
	void francesPagaCuotaNiveladaConSeguroEIva() throws PrestamoException
	{
		Prestamo prestamo = simular( "FRANCES", 1000, 12, 0, 21, 0.5 );
		assertEquals( 1000, prestamo.getPrestamoRequest().getMontoAFinanciar() );
		assertEquals( "FRANCES", prestamo.getPrestamoRequest().getSistemaAmortizacion() );
		
		PrestamoResponse response = prestamo.getPrestamoResponse();
		List<PrestamoResponseCuota> cuotas = response.getDetalleDeCuotas();
		assertEquals( 12, cuotas.size() );
		// The level payment is 1000 × 0.01 / (1 − 1.01^−12) ≈ 88.8488, which rounds to 88.85.
		assertTrue( cuotas.stream().allMatch( c -> c.getCuota() == 88.85 ) );
		
		PrestamoResponseCuota primera = cuotas.get( 0 );
		assertEquals( 1, primera.getNumero() );
		assertEquals( 1000, primera.getCapital() );
		// Interest is 1 % of 1000 = 10, and amortization is 88.85 − 10 = 78.85.
		assertEquals( 10, primera.getInteres() );
		assertEquals( 78.85, primera.getAmortizacion() );
		assertEquals( 921.15, primera.getSaldo() );
		// Insurance is 0.5 % of 1000 = 5. IVA is 21 % of (10 + 5) = 3.15, and the total is 88.85 +
		// 5 + 3.15 = 97.
		assertEquals( 5, primera.getSeguro() );
		assertEquals( 3.15, primera.getIva() );
		assertEquals( 97, primera.getCuotaTotal() );
		assertEquals( 93.85, primera.getCuotaSinIva() );
		// The last row clears the balance exactly despite the per-row rounding.
		assertEquals( 0, cuotas.get( 11 ).getSaldo() );
		// Insurance follows the declining capital, within half a cent.
		assertEquals( cuotas.get( 11 ).getCapital() * 0.005, cuotas.get( 11 ).getSeguro(), 0.005 );
		
		assertEquals( response.getFechaVtoPrimerCuota(), primera.getVencimientoCuota() );
		assertEquals( 1, primera.getVencimientoCuota().getDayOfMonth() );
		assertEquals( primera.getVencimientoCuota().plusMonths( 11 ), cuotas.get( 11 ).getVencimientoCuota() );
		
		assertEquals( 97, response.getCuotaPrimera() );
		assertEquals( cuotas.get( 11 ).getCuotaTotal(), response.getCuotaUltima() );
		assertEquals( suma( cuotas, PrestamoResponseCuota::getCuota ), response.getTotalCuota() );
		// The rounded amortizations add up to within two cents of the amount.
		assertEquals( 1000, response.getTotalCapital(), 0.02 );
		assertEquals( suma( cuotas, PrestamoResponseCuota::getAmortizacion ), response.getTotalCapital() );
		assertEquals( suma( cuotas, PrestamoResponseCuota::getInteres ), response.getTotalInteres() );
		assertEquals( suma( cuotas, PrestamoResponseCuota::getSeguro ), response.getTotalSeguro() );
		assertEquals( suma( cuotas, PrestamoResponseCuota::getIva ), response.getTotalIva() );
		assertEquals( suma( cuotas, PrestamoResponseCuota::getCuotaTotal ), response.getTotalCuotaTotal() );
		assertEquals( suma( cuotas, PrestamoResponseCuota::getCuotaSinIva ), response.getTotalCuotaSinIva() );
		// The average is the total of all row totals divided by the row count, rounded half-up to
		// 2 decimals.
		assertEquals( BigDecimal.valueOf( response.getTotalCuotaTotal() ).divide( BigDecimal.valueOf( 12 ), 2, RoundingMode.HALF_UP ).doubleValue(), response.getCuotaPromedio() );
	}
	
	@Test
	void alemanConGraciaAmortizaCapitalConstante() throws PrestamoException
	{
		// With a grace of 3, the 12-month German loan yields 14 rows. The first two rows are empty
		// and keep the full 1200 balance.
		PrestamoResponse response = simular( "ALEMAN", 1200, 12, 3, 21, 0 ).getPrestamoResponse();
		List<PrestamoResponseCuota> cuotas = response.getDetalleDeCuotas();
		assertEquals( 14, cuotas.size() );
		for ( int i = 0; i < 2; i++ )
		{
			assertEquals( 0, cuotas.get( i ).getCuotaTotal() );
			assertEquals( 0, cuotas.get( i ).getInteres() );
			assertEquals( 1200, cuotas.get( i ).getSaldo() );
		}
		PrestamoResponseCuota tercera = cuotas.get( 2 );
		// Amortization is 1200 / 12 = 100 and interest is 1 % of 1200 = 12. IVA is 21 % of 12 =
		// 2.52, and the total is 100 + 12 + 2.52 = 114.52.
		assertEquals( 100, tercera.getAmortizacion() );
		assertEquals( 12, tercera.getInteres() );
		assertEquals( 1100, tercera.getSaldo() );
		assertEquals( 2.52, tercera.getIva() );
		assertEquals( 114.52, tercera.getCuotaTotal() );
		// Interest falls to 1 % of 1100 = 11.
		assertEquals( 11, cuotas.get( 3 ).getInteres() );
		// The last row amortizes the remaining 100 and pays 1 interest on it.
		assertEquals( 101, cuotas.get( 13 ).getInteres() + cuotas.get( 13 ).getAmortizacion() );
		assertEquals( 0, cuotas.get( 13 ).getSaldo() );
		// cuotaPrimera is the first row's total, which is 0 during grace.
		assertEquals( 0, response.getCuotaPrimera() );
		// The average also counts the two empty rows.
		assertEquals( BigDecimal.valueOf( response.getTotalCuotaTotal() ).divide( BigDecimal.valueOf( 14 ), 2, RoundingMode.HALF_UP ).doubleValue(), response.getCuotaPromedio() );
	}
	
	@Test
	void sistemaDesconocidoFalla()
	{
		// A lowercase form of a valid name is rejected too, so the system name must match exactly.
		for ( String sistema : new String[] { "AMERICANO", "aleman" } )
		{
			PrestamoException ex = assertThrows( PrestamoException.class, () -> simular( sistema, 1000, 12, 0, 21, 0 ) );
			assertTrue( ex.getMessage().startsWith( "Error Calculando Prestamo: " ), ex.getMessage() );
		}
	}
	
	@Test
	void filasCargadasPorOtrasViasQuedanEnSusPosiciones()
	{
		// Rows are filled directly, and the three methods take their values in different orders.
		// The getters below take a 1-based row number.
		PrestamoCuotas cuotas = new PrestamoCuotas();
		cuotas.addCuotaInfoNew( 1000, 88, 10, 78, 922, 5, 3, 96, 93 );
		cuotas.addCuotaInfo( 88, 79, 9, 843, 2, 4, 922, 94, 92 );
		// The 2 selects the second row, whose cuota becomes 89.
		cuotas.setCuotaInfo( 2, 89, 80, 9, 842 );
		assertEquals( 88, cuotas.getValorCuota( 1 ) );
		assertEquals( 78, cuotas.getPagoCapital( 1 ) );
		assertEquals( 922, cuotas.getSaldo( 1 ) );
		
		Prestamo prestamo = new Prestamo();
		// generateResponse fills the response of the Prestamo it is given.
		cuotas.generateResponse( prestamo );
		PrestamoResponseCuota primera = prestamo.getPrestamoResponse().getDetalleDeCuotas().get( 0 );
		assertEquals( 1000, primera.getCapital() );
		assertEquals( 3, primera.getIva() );
		assertEquals( 5, primera.getSeguro() );
		PrestamoResponseCuota segunda = prestamo.getPrestamoResponse().getDetalleDeCuotas().get( 1 );
		assertEquals( 89, segunda.getCuota() );
		// The second row's capital comes from the seventh argument to addCuotaInfo.
		assertEquals( 922, segunda.getCapital() );
		// setCuotaInfo changed the cuota but kept the IVA and total as they were added.
		assertEquals( 2, segunda.getIva() );
		assertEquals( 94, segunda.getCuotaTotal() );
	}
}

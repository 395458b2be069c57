/*
 * Tests the PDF simulation report. valores turns a simulation into the map of keys the report
 * reads. simular runs a French loan of 250000 at 48 % with 21 % IVA, 0.3 % insurance and a null
 * disclaimer. One test parses the PDF with PDFBox and checks its pages, its text, every due date,
 * the first row's layout and the grand total. The other drops a numeric value and expects a
 * ReportException.
 */
package com.obsania.report;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.DecimalFormat;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;

import com.obsania.prestamo.Prestamo;
import com.obsania.prestamo.PrestamoManager;
import com.obsania.prestamo.PrestamoRequest;
import com.obsania.prestamo.PrestamoResponse;
import com.obsania.prestamo.PrestamoResponseCuota;

class ReportManagerTest
{
	/**
	 * The report's values as the caller builds them from a simulation.
	 */
	static LinkedHashMap<String, Object> valores( Prestamo prestamo )
	{
		PrestamoRequest request = prestamo.getPrestamoRequest();
		PrestamoResponse response = prestamo.getPrestamoResponse();
		// Numbers go in as boxed values, and text goes in as given, including nulls.
		LinkedHashMap<String, Object> valores = new LinkedHashMap<>();
		valores.put( "montoAFinanciar", request.getMontoAFinanciar() );
		valores.put( "tasa", request.getTasa() );
		valores.put( "porcentajeTasaIva", request.getPorcentajeTasaIva() );
		valores.put( "porcentajeSeguro", request.getPorcentajeSeguro() );
		valores.put( "porcentajeCostoOtorgamiento", request.getPorcentajeCostoOtorgamiento() );
		valores.put( "moneda", request.getMoneda() );
		valores.put( "producto", request.getProducto() );
		valores.put( "destinoDeFondos", request.getDestinoDeFondos() );
		valores.put( "sistemaAmortizacionDesc", request.getSistemaAmortizacionDesc() );
		valores.put( "periodicidadDesc", request.getPeriodicidadDesc() );
		valores.put( "email", request.getEmail() );
		valores.put( "disclamer", request.getDisclamer() );
		valores.put( "cuotaPromedio", response.getCuotaPromedio() );
		valores.put( "cuotaPrimera", response.getCuotaPrimera() );
		valores.put( "cuotaUltima", response.getCuotaUltima() );
		valores.put( "totalCuota", response.getTotalCuota() );
		valores.put( "totalCapital", response.getTotalCapital() );
		valores.put( "totalInteres", response.getTotalInteres() );
		valores.put( "totalSeguro", response.getTotalSeguro() );
		valores.put( "totalIva", response.getTotalIva() );
		valores.put( "totalCuotaTotal", response.getTotalCuotaTotal() );
		valores.put( "totalCuotaSinIva", response.getTotalCuotaSinIva() );
		// One ordered map per row, kept in schedule order under detalleDeCuotas.
		ArrayList<LinkedHashMap<String, Object>> detalle = new ArrayList<>();
		for ( PrestamoResponseCuota cuota : response.getDetalleDeCuotas() )
		{
			LinkedHashMap<String, Object> fila = new LinkedHashMap<>();
			fila.put( "numero", cuota.getNumero() );
			fila.put( "capital", cuota.getCapital() );
			fila.put( "cuota", cuota.getCuota() );
			fila.put( "interes", cuota.getInteres() );
			fila.put( "amortizacion", cuota.getAmortizacion() );
			fila.put( "saldo", cuota.getSaldo() );
			fila.put( "seguro", cuota.getSeguro() );
			fila.put( "iva", cuota.getIva() );
			fila.put( "cuotaTotal", cuota.getCuotaTotal() );
			fila.put( "cuotaSinIva", cuota.getCuotaSinIva() );
			// The due date stays a LocalDate.
			fila.put( "vencimiento", cuota.getVencimientoCuota() );
			detalle.add( fila );
		}
		valores.put( "detalleDeCuotas", detalle );
		return valores;
	}
	
	static Prestamo simular( int plazo ) throws Exception
	{
		// The null disclaimer checks that a missing text prints blank.
		return PrestamoManager.simularPrestamo( 250000, 48, 21, 0.3, "NOMINAL", "motor", "FRANCES", plazo, "MENSUAL", 0, 0
				, "ARS", "Préstamo Personal", "Consumo", null, "Francés", "Mensual", "cliente@example.com" );
	}
	
	@Test
	void reporteMuestraTodasLasCuotas() throws Exception
	{
		// Sixty rows are enough to force a page break.
		Prestamo prestamo = simular( 60 );
		byte[] pdf = ReportManager.generateSimulacionReport( valores( prestamo ) );
		String texto;
		int paginas;
		// try-with-resources closes the parsed document before the assertions run.
		try ( PDDocument documento = Loader.loadPDF( pdf ) )
		{
			texto = new PDFTextStripper().getText( documento );
			paginas = documento.getNumberOfPages();
		}
		assertTrue( paginas > 1, "60 rows take more than one page" );
		assertTrue( texto.contains( "Préstamo Personal" ) );
		assertTrue( !texto.contains( "null" ), "a null disclaimer prints blank" );
		
		// DecimalFormat uses the default locale's grouping and decimal symbols, so the expected
		// strings follow the JVM's locale.
		DecimalFormat importe = new DecimalFormat( "#,##0.00" );
		DateTimeFormatter fecha = DateTimeFormatter.ofPattern( "dd/MM/yyyy" );
		PrestamoResponse response = prestamo.getPrestamoResponse();
		for ( PrestamoResponseCuota cuota : response.getDetalleDeCuotas() )
			assertTrue( texto.contains( fecha.format( cuota.getVencimientoCuota() ) ), "row " + cuota.getNumero() );
		PrestamoResponseCuota primera = response.getDetalleDeCuotas().get( 0 );
		// The first row's date, capital, cuota and interest must appear in that order, separated
		// by single spaces. The failure message shows the full extracted text.
		assertTrue( texto.contains( fecha.format( primera.getVencimientoCuota() ) + " " + importe.format( primera.getCapital() )
				+ " " + importe.format( primera.getCuota() ) + " " + importe.format( primera.getInteres() ) ), texto );
		assertTrue( texto.contains( importe.format( response.getTotalCuotaTotal() ) ) );
	}
	
	@Test
	void faltaUnValorNumerico() throws Exception
	{
		LinkedHashMap<String, Object> valores = valores( simular( 12 ) );
		// Removing one numeric value makes generation fail with the generic report prefix.
		valores.remove( "totalIva" );
		ReportException ex = assertThrows( ReportException.class, () -> ReportManager.generateSimulacionReport( valores ) );
		assertTrue( ex.getMessage().startsWith( "Error Generating Report: " ), ex.getMessage() );
	}
}
